            /**
             * Dispatches a value by type. For 0, a LoadingState is mapped to a runnable posted
             * through the activity's runOnUiThread: MainActionRunnable with codes 0 to 3 for the
             * four dialog and loading states, and RunnableTask or ActionHandler for the two
             * others. For 1 and 2, the Int value is posted through a MessageRunnable.
             */
            0 -> {
                // A null value, or a state not listed below, reaches the else branch and does
                // nothing. A value of any other type throws ClassCastException before the when is
                // reached.
                val loadingState = value as LoadingState?
                when (loadingState) {
                    LoadingState.SHOW_LOADING -> {
                        // Any exception is swallowed so this consumer keeps handling later values.
                        try {
                            activity.runOnUiThread(MainActionRunnable(activity, 0))
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                    LoadingState.DISMISS_DIALOG -> {
                        try {
                            activity.runOnUiThread(MainActionRunnable(activity, 1))
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                    LoadingState.HIDE_STATE -> {
                        try {
                            activity.runOnUiThread(MainActionRunnable(activity, 2))
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                    LoadingState.SHOW_DIALOG -> {
                        try {
                            activity.runOnUiThread(MainActionRunnable(activity, 3))
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                    LoadingState.RUN_TASK -> {
                        try {
                            activity.runOnUiThread(RunnableTask(activity, 10))
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                    LoadingState.RUN_ACTION -> {
                        try {
                            activity.runOnUiThread(ActionHandler(activity, 12))
                        } catch (e: Exception) {
                            e.message
                        }
                    }
                    else -> {}
                }
            }
            1 -> {
                // A null value skips the post, and a non-Int value throws ClassCastException.
                val message = value as Int?
                message?.let {
                activity.runOnUiThread(MessageRunnable(activity, message, 1))
                }
            }
            2 -> {
                // This matches type 1 except that it passes 0 instead of 1 as MessageRunnable's
                // last argument.
                val message = value as Int?
                message?.let {
                activity.runOnUiThread(MessageRunnable(activity, message, 0))
                }
            }
