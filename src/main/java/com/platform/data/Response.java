/*
 * Wraps a server reply parsed by Gson, where success means stat equals "ok" exactly; the static
 * helpers add a null check so callers can test a possibly null response in one call.
 */
package com.platform.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Response<T> implements Serializable {
    @SerializedName("stat")
    public String stat;
    public T data;
    public String msg;
    public Object goods;
    public Object cates;

    public Response() {
    }

    public Response(T data) {
        this.data = data;
    }

    /**
     * The comparison is case-sensitive, and a null stat gives false rather than throwing.
     */
    public boolean isSuccess() {
        return "ok".equals(this.stat);
    }

    public static boolean isHttpFailed(Response response) {
        return response == null || response.isSuccess() == false;
    }


    public static boolean isSuccessWithData(Response response) {
        return response != null && response.isSuccess() && response.data != null;
    }
}
