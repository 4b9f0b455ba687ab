/*
 * Response wrapper whose payload is a list of GroupLocationListModel.GroupLocationData.
 */
package com.tencent.qcloud.uipojo.model;

import com.common.base.BaseModel;

import java.util.List;

public class GroupLocationModel extends BaseModel<List<GroupLocationListModel.GroupLocationData>> {
}
