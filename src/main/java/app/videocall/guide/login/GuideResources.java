package app.videocall.guide.login;

/**
 * Texts and images of one video-call guide: register (guide_resource 1), housekeeping (2) or
 * message board (3).
 */
public interface GuideResources {
    int getTitle();

    int getContent();

    int getActivationImage();

    int getActivateContent();

    int getPermissionText();

    int getActivateTitle();

    int getGuideImage();

    int getSubContent();

    /**
     * The guide for a guide_resource extra, or null for an unknown value.
     */
    static GuideResources fromResource(int resource) {
        switch (resource) {
            case 1:
                return new RegisterGuideResources();
            case 2:
                return new HousekeepingGuideResources();
            case 3:
                return new MessageBoardGuideResources();
            default:
                return null;
        }
    }

    static GuideResources fromId(int id) {
        return fromResource(id);
    }
}
