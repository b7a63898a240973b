/*
 * Holds the bearer token shared across the process; AuthInterceptor reads it on every outgoing
 * request, so setToken affects the next call. It stays null, and requests go without the header,
 * until setToken is called.
 */
package com.garbemex.network;

public class TokenManager
{
    private static TokenManager instance;
    private String token;

    public static TokenManager getInstance()
    {
        if(instance == null)
        {
            synchronized (TokenManager.class)
            {
                if(instance == null)
                {
                    instance = new TokenManager();
                }
            }
        }
        return  instance;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }
}
