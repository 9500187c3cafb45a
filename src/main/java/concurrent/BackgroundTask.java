package concurrent;

import android.os.AsyncTask;

/**
 * A task that runs showProgress() on the main thread, runRestore() off it, then onResult(result)
 * with what runRestore() returned on the main thread again.
 */
public abstract class BackgroundTask extends AsyncTask<Void, Void, Object> {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    public abstract void showProgress();

    public abstract Object runRestore();

    public abstract void onResult(Object result);

    @Override
    protected void onPreExecute() {
        showProgress();
    }

    @Override
    protected Object doInBackground(Void... params) {
        return runRestore();
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult(result);
    }
}
