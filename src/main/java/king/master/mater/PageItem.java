package king.master.mater;

/**
 * One page of the pager: the text's id and the text.
 */
public class PageItem {

    /**
     * Set only by the constructor and read directly; there is no getter.
     */
    int id;
    private String text;

    public PageItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
