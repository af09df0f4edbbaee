/*
 * Kinds of download; MODULE marks the catalogue JSON files.
 */
package org.telegram.mynew.constants;

public enum DownloadType {
	MODULE,//频道/机器人/群的module
	AD_CONFIG, //配置
	IMAGE,
	AD_IMAGE,
	STICKER_LIST
}
