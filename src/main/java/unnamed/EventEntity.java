package unnamed;

/**
 * An app event; known ids have resource titles (AppSettings.getEventTitle).
 */
public class EventEntity {
    private Integer eventId;
    private String title;

    public EventEntity(Integer eventId, String title) {
        this.eventId = eventId;
        this.title = title;
    }

    public Integer getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }
}
