package com.garbemex.network.exception;

/**
 * 错误码：网络层与业务层的错误分类，带一句给用户看的中文说明。
 * <br/>
 * Error kinds of the network and protocol layers. Compared with {@code ==} by the callers, and
 * printed by {@link ApiException#toString()}.
 */
public enum ErrorCode {

    /** 无法连接服务器 / connection refused or reset. */
    ERROR_CONNECT("连接服务器失败，请稍后重试"),
    /** HTTP 404. */
    ERROR_HTTP_404("请求的服务不存在"),
    /** Any other non-2xx HTTP status. */
    ERROR_HTTP("网络请求失败，请稍后重试"),
    /** Connect or read timeout. */
    ERROR_TIMEOUT("连接超时，请检查网络后重试"),
    /** The reply could not be parsed. */
    ERROR_FORMAT("数据解析异常"),
    /** The host name could not be resolved. */
    ERROR_HOST("无法解析服务器地址"),
    /** Anything else, including a business error whose message comes from the server. */
    ERROR_UNKNOWN("未知异常"),
    /** The device has no network connection. */
    ERROR_NET_CONNECT("网络不可用，请检查网络连接"),
    /** Connected, but over a network the request's policy forbids. */
    ERROR_NET_PERMISSION("当前网络类型不允许访问，请切换网络"),
    /** Server status 401: not logged in, or the token is unknown or expired. */
    ERROR_NOT_LOGIN("登录已失效，请重新登录"),
    /** Server status 402: the token was superseded by a login elsewhere. */
    ERROR_OTHER_POSITION_LOGIN("您的账号已在其他设备登录，请重新登录");

    /** Server status for "not logged in / token invalid or expired". */
    public static final int STATUS_NOT_LOGIN = 401;
    /** Server status for "logged in elsewhere". */
    public static final int STATUS_OTHER_POSITION_LOGIN = 402;

    private final String description;

    ErrorCode(String description) {
        this.description = description;
    }

    /**
     * Maps a non-zero server {@code status} to an error kind: 401 → ERROR_NOT_LOGIN,
     * 402 → ERROR_OTHER_POSITION_LOGIN, anything else (null included) → ERROR_UNKNOWN.
     */
    public static ErrorCode getProtocolsError(Integer status) {
        if (status == null) {
            return ERROR_UNKNOWN;
        }
        switch (status) {
            case STATUS_NOT_LOGIN:
                return ERROR_NOT_LOGIN;
            case STATUS_OTHER_POSITION_LOGIN:
                return ERROR_OTHER_POSITION_LOGIN;
            default:
                return ERROR_UNKNOWN;
        }
    }

    /**
     * 给用户看的简短说明。/Short user-facing message.
     */
    public String getDescription() {
        return description;
    }
}
