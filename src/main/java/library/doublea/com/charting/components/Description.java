package library.doublea.com.charting.components;

/**
 * The chart's description text, drawn at the bottom right when enabled.
 */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public String getText() {
        return text;
    }
}
