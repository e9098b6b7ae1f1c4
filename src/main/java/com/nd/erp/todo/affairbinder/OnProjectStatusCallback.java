/*
 * Callbacks for project-status rows: a row tap, an attachment tap with its position, tag, URL,
 * upload result and names, and a button tap with its affair code.
 */
package com.nd.erp.todo.affairbinder;

import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.ProjectAffair;

import java.util.List;

/**
 * @Description :项目状态item点击回调接口
 */

public interface OnProjectStatusCallback {

    void onItemClick(ProjectAffair item);


    void onAttachClick(int position, int tag, String attachUrl, EnUploadResult unUploadData, List<String> attachNames);


    void onButtonClick(ButtonVo button, String affairCode);
}
