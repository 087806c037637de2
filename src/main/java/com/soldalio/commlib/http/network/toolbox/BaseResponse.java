/*
 * Generic server envelope holding a string code, a message and a typed result payload; isStatusOk
 * reports success.
 */
package com.soldalio.commlib.http.network.toolbox;

/**
 * Server envelope {"code":"0","message":"ok","result":...}; code "0" means OK.
 */
public class BaseResponse<T> {
    private String code;
    private String message;
    private T result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * Compares as a string, so a null or numeric-looking code such as "00" is not OK.
     */
    public boolean isStatusOk() {
        return "0".equals(code);
    }
}
