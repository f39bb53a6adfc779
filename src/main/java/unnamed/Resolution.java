package unnamed;

/**
 * Video resolutions, matched against the "resolution" array labels.
 */
public enum Resolution {
    ULTRAHD, QUADHD, FULLHD, HD, NORMAL, UNKNOW
}
