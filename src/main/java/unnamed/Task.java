package unnamed;

/**
 * A background task; AppSettings.taskMap keys tasks by getTaskKey().
 */
public class Task {
    private final String taskKey;

    public Task(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getTaskKey() {
        return taskKey;
    }
}
