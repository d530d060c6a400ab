package com.zenvevik.online.sudoku;

class ProfileDismissRunnable implements Runnable {
		
		final ProfileLoadTask task;
		
		ProfileDismissRunnable(ProfileLoadTask task) {
			this.task = task;
		}

		@Override
		public void run() {
			//After the reading is over, dismiss the loading dialog
			task.activity.loadingDialog.dismiss();	
		}
	}
