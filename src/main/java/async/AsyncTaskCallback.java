package async;

import android.os.AsyncTask;

/**
 * A task with a background part: subclasses give doInBackground (or runInBackground) and may
 * give the steps before and after it on the main thread; execute() (or start()) runs it.
 */
public abstract class AsyncTaskCallback extends AsyncTask<Object, Object, Object> {

    @Override
    protected Object doInBackground(Object[] params) {
        return runInBackground(params);
    }

    public Object runInBackground(Object[] params) {
        return null;
    }

    @Override
    protected void onPreExecute() {
        onStart();
    }

    public void onStart() {
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult(result);
    }

    public void onResult(Object result) {
    }

    public void start() {
        execute();
    }
}
