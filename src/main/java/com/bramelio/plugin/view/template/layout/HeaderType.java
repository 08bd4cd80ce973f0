/*
 * Selects which header addHeader builds; any other value, such as null, leaves the header empty.
 */
package com.bramelio.plugin.view.template.layout;

/**
 * 支持的头部类型
 */
public enum HeaderType {
  HEADER_DEFAULT,
  HEADER_BACK;

}
