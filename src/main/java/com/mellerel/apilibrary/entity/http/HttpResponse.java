/*
 * Holds one decoded server reply: a status code and a fallback result code, both kept as text, a
 * message, and three payload slots that all share the type T. Success and the numeric code are
 * both read from status when it is non-empty, otherwise from result. A new object has status "0"
 * and so counts as successful until status is set. RxUtils.handleResponse reads getStatus, getData
 * and getMsg to either unwrap the payload or raise an ApiException.
 */
package com.mellerel.apilibrary.entity.http;

import android.text.TextUtils;

import com.mellerel.apilibrary.rx.DataWrapper;

import java.io.Serializable;

/**
 * 服务器返回包装类
 */
public class HttpResponse<T> implements Serializable {

    /**
     * Status value that isLogined treats as not logged in.
     */
    public static final int NOT_LOGIN = -10000;
    /**
     * Fallback code read only when status is empty; its non-zero default makes such a reply fail
     * unless result is set to "0".
     */
    private String result = "-20000";
    private String status = "0";

    private String msg;
    /**
     * 实际业务对象
     */
    private T data;
    private T user;
    private T usrCustId;

    /**
     * Only the exact text "0" counts as success, e.g. status "" and result "0" gives true, while
     * status "1" gives false without looking at result.
     */
    public boolean isSuccessful() {
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "0":
                    return true;
            }
        } else {
            switch (result) {
                case "0":
                    return true;
            }
        }
        return false;
    }

    public boolean isLogined() {
        // An empty status counts as logged in; a non-numeric status makes parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(status) || Integer.parseInt(status) != NOT_LOGIN;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Uses the same field choice as isSuccessful but parses it, e.g. status null and result
     * "-20000" returns -20000; non-numeric text throws NumberFormatException.
     */
    public int getStatus() {
        if (!TextUtils.isEmpty(status)) {
            return Integer.parseInt(status);
        }
        return Integer.parseInt(result);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return Integer.parseInt(result);
    }

    public void setResult(String result) {
        this.result = result;
    }

    public T getUser() {
        return user;
    }

    public void setUser(T user) {
        this.user = user;
    }

    public T getUsrCustId() {
        return usrCustId;
    }

    public void setUsrCustId(T usrCustId) {
        this.usrCustId = usrCustId;
    }

    /**
     * Builds a new DataWrapper on each call, and data may be null inside it.
     */
    public DataWrapper<T> getNewData() {
        return new DataWrapper<>(data);
    }
}
