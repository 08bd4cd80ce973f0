/*
 * Each constant selects a shape and a color in ImageResourceManager.
 */
package com.bramelio.plugin.view.resource;

/**
 * <p>
 * 插件界面用到的图片(由ImageResourceManager在代码中绘制，无图片文件)
 */
public enum LogoResource {
	BACK,
	BRAMELIO_LOGO,
	UPMP_LOGO,
	ALI_LOGO,
	WECHAT_LOGO,
	BAIDU_LOGO,
	QQ_LOGO;
}
