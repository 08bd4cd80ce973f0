/*
 * Marker type with no methods for the items a ListDataSource returns.
 */
package com.bramelio.plugin.view.template.a.a;

public interface ListItem {
}

/*
 * 列表场景中的通用基类，即数据项容器需实现接口
 */
