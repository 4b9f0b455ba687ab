/*
 * Response model whose data payload is a single string.
 */
package com.melsania.model;

import com.common.base.BaseModel;

public class YanzhengmaModel extends BaseModel<String> {
}
