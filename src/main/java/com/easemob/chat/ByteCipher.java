package com.easemob.chat;

/**
 * 用来加解密数据的接口
 */
public interface ByteCipher {

	/**
	 * 
	 * @param data
	 *                原始数据
	 * @param extra
	 *                附加参数
	 * @return 加密之后的数据
	 */
	byte[] encrypt(byte[] data, String extra);

	/**
	 * 
	 * @param data
	 *                加密的数据
	 * @param extra
	 *                附加参数
	 * @return 解密之后的数据
	 */
	byte[] decrypt(byte[] data, String extra);
}
