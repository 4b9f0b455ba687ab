/*
 * Response wrapper for group creation that reuses GroupModel.GroupModellData as its payload.
 */
package com.tencent.qcloud.uipojo.model;

import com.common.base.BaseModel;

public class CreateGroupModel extends BaseModel<GroupModel.GroupModellData>{
}
