/*
 * Holds one list row's id and text; only the text has a getter.
 */
package king.master.mater;

public class RecyclerItem {


    int id;
    private String text;

    public RecyclerItem() {
    }

    public RecyclerItem(int id, String text) {
        this.id = id;
        this.text = text;

    }

    public String getText() {
        return text;
    }
}
