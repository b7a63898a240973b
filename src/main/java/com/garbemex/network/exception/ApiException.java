/*
 * Single error type delivered to ResponseListener, pairing an optional message or cause with an
 * ErrorCode.
 */
package com.garbemex.network.exception;

public class ApiException extends Exception {

    private static final long serialVersionUID = -954026383517356797L;
    private ErrorCode mErrorCode;

    /**
     * Leaves the message null; ResultTransformer uses this form for its network checks.
     */
    public ApiException(ErrorCode errorCode)
    {
        mErrorCode = errorCode;

    }

    /**
     * Leaves the error code null, so callers reading getErrorCode must allow for that.
     */
    public ApiException(String detailMessage)
    {
        super(detailMessage);
    }

    public ApiException(String detailMessage, ErrorCode errorCode)
    {
        super(detailMessage);
        mErrorCode = errorCode;
    }

    public ApiException(Throwable throwable, ErrorCode errorCode)
    {
        super(throwable);
        mErrorCode = errorCode;
    }

    public ErrorCode getErrorCode()
    {
        return mErrorCode;
    }

    public void setErrorCode(ErrorCode errorCode)
    {
        mErrorCode = errorCode;
    }

    /**
     * Prints only the error code, not the message or cause.
     */
    @Override
    public String toString()
    {
        return "ProtocolsException{" +
                "mErrorCode=" + mErrorCode +
                '}';
    }
}
