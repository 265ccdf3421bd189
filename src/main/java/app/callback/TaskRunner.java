package app.callback;

/** Runs a task and hands back whatever the task produced. */
public interface TaskRunner
{
    /**
     * T is inferred from the task passed in, so callers get its result type without casts.
     */
    public <T> T run(Task<T> task);

    public interface Task<T>
    {
        public T execute();
    }
}
