/*
 * Defines a single-method callback that is handed an HttpConnection so the implementer can process
 * the response.
 */
package com.mob.tools.network;

import com.mob.tools.proguard.PublicMemberKeeper;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * HTTP响应回调
 */
public interface HttpResponseCallback extends PublicMemberKeeper {

	/**
	 * Implementations may throw network, I/O and crypto exceptions directly, so response handling
	 * can include cipher work, and callers must catch or declare every checked exception listed
	 * here.
	 */
	public void onResponse(HttpConnection conn) throws NetCommunicator.NetworkError, IOException, InvalidKeyException,
	NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException;
}
