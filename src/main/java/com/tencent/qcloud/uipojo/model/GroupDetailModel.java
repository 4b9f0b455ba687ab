/*
 * Response wrapper for group details, with GroupModel.GroupModellData as its payload.
 */
package com.tencent.qcloud.uipojo.model;

import com.common.base.BaseModel;

public class GroupDetailModel extends BaseModel<GroupModel.GroupModellData> {

}
