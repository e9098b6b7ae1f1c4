/*
 * IOException that also carries a response code and an extra message for download failures; the
 * downloaders in this package fill both fields before throwing.
 */
package com.nd.smartcan.datatransfer.SelfException;

import java.io.IOException;

public class SelfIOException extends IOException {


		/**
		 * Stays -1 until set; BaseFileDownLoader also sets -1 explicitly, while
		 * AbsBaseFileDownLoader stores the real HTTP status.
		 */
		protected int responseCode = -1;
		protected String extendMessage;
		
		public SelfIOException(String message) {
			
			super(message);
		}

		public SelfIOException(String message, Throwable cause) {
			
			super(message, cause);
		}

		public int getResponseCode()
		{
			return responseCode;
		}
		
		public void setResponseCode(int responseCode) {
			
			this.responseCode = responseCode;
		}
		
		public String getExtendMessage() {
			
			return extendMessage;
		}
		
		public void setExtendMessage(String extendMessage) {
			
			this.extendMessage = extendMessage;
		}

}
