/*
 * Callback whose success hook gets the BaseResponse typed to ProjectInfo rather than a bare
 * ProjectInfo, alongside completion and error hooks.
 */
package com.garbemex.protocols.listener;

import com.garbemex.network.exception.ApiException;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.ProjectInfo;

/**
 * 描述:项目信息接口回调
 */
public interface ProjectInfoCallback {

    void onSuccess(BaseResponse<ProjectInfo> response);

    void onComplete();

    void onError(ApiException e);
}
