package com.telvozo.cloud.zbar.decode;

/**
 * 解码状态
 * 
 * 
 */
enum DecodeState {

	/** 预览状态 */
	PREVIEW,

	/** 成功状态 */
	SUCCESS,

	/** 完成状态 */
	DONE

}
