package com.melrarel.core;

/**
 * Failure to create or start the media core.
 */
public class LinphoneCoreException extends Exception {

	public LinphoneCoreException(String message) {
		super(message);
	}

	public LinphoneCoreException(Throwable cause) {
		super(cause);
	}
}
