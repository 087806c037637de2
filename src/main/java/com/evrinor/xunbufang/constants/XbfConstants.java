package com.evrinor.xunbufang.constants;

/**
 * 项目常量
 */
public class XbfConstants {
    /**
     * 验证码倒计时秒数
     */
    public static final int CAPTCHA_COUNTDOWN = 60;
}
