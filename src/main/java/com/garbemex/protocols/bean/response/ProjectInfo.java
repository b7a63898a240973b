package com.garbemex.protocols.bean.response;

/**
 * 描述: 项目信息
 * Returned by bindMeter; the session's project id is replaced with it.
 */
public class ProjectInfo {

    private String projectId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
