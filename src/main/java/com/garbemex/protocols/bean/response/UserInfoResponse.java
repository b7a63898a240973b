package com.garbemex.protocols.bean.response;

/**
 * 描述: 用户信息
 * Returned by login; token is the bearer token for later requests.
 */
public class UserInfoResponse {

    /** User id, sent back as id when searching and binding meters. */
    private String id;
    private String name;
    private String phone;
    /** Project of the user's meters; may be empty before the first bind. */
    private String projectId;
    private String token;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getToken() {
        return token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
