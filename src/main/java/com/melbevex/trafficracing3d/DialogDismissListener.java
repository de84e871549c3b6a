/*
 * A dialog click listener that holds its Start activity and does nothing on any click.
 */
package com.melbevex.trafficracing3d;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
	final Start activity;	
	
	DialogDismissListener(Start activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
