package com.garbemex.protocols.bean.request;

/**
 * 描述: 按名称查询表计请求参数
 * Never serialised: the request sends id, projectId and name as separate query parameters.
 */
public class GetMeterInfoByNameBean {

    /** User id from the session. */
    private String id;
    /** Search text; empty matches every meter of the project. */
    private String name;
    private String projectId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
