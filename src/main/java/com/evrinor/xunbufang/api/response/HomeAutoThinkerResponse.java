/*
 * Response whose payload wraps a list: HomeAutoThinkerResult carries an ArrayList of
 * HomeAutoThinker items under data.
 */
package com.evrinor.xunbufang.api.response;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;

import java.util.ArrayList;

/**
 * 项目：xunbufang
 */
public class HomeAutoThinkerResponse extends BaseResponse<HomeAutoThinkerResponse.HomeAutoThinkerResult> {
    public static class HomeAutoThinkerResult {
        /**
         * Null until set; the getter returns the list itself, not a copy.
         */
        private ArrayList<HomeAutoThinker> data;

        public ArrayList<HomeAutoThinker> getData() {
            return data;
        }

        public void setData(ArrayList<HomeAutoThinker> data) {
            this.data = data;
        }
    }
}
