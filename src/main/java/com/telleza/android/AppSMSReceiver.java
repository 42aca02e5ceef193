/*
 * Watches incoming SMS broadcasts. For each message from the sender held in ScreenSize.smsSender,
 * it takes the six characters after a fixed marker and rebroadcasts them as the "code" extra under
 * ScreenSize.smsCodeAction, limited to this app's package.
 */
package com.telleza.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public final class AppSMSReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive( Context context, Intent intent ) {
		if ( "android.provider.Telephony.SMS_RECEIVED".equals( intent.getAction() ) ) {
			Bundle bundle = intent.getExtras();
			if ( bundle != null ) {
				Object pdus = bundle.get( "pdus" );
				if ( !( pdus instanceof Object[] ) ) {
					return;
				}
				Object[] res = (Object[]) pdus;
				SmsMessage[] msgs = new SmsMessage[res.length];
				for ( int i = 0; i < res.length; ++i ) {
					msgs[i] = SmsMessage.createFromPdu( (byte[]) res[i] );
				}
				try {
					for ( SmsMessage msg : msgs ) {
						String str_address = msg.getOriginatingAddress();
						if ( str_address.equals( ScreenSize.smsSender ) ) {
							String body = msg.getDisplayMessageBody();
							int index = body.indexOf( "验证码是" );
							// index > 0 rejects a missing marker or one at position 0. The length
							// test keeps the substring in range: for example, a marker at 5 needs
							// a body of at least 15 chars and yields chars 9 to 14.
							if ( index > 0 && body.length() >= index + 10 ) {
								// six-digit code right after the marker
								String code = body.substring( index + 4, index + 10 );
								Intent codeIntent = new Intent();
								codeIntent.setAction( ScreenSize.smsCodeAction );
								codeIntent.setPackage( context.getPackageName() );
								codeIntent.putExtra( "code", code );
								context.sendBroadcast( codeIntent );
							}
						}
					}
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
		}
	}
}
