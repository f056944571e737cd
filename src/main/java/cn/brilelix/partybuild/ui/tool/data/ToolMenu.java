/*
 * Represents one row of the tools screen as an ordered list of two or three title-and-icon
 * entries. Each constructor builds the entries in argument order and appends them to the list, so
 * an entry's position in the list matches the position of its arguments.
 */
package cn.brilelix.partybuild.ui.tool.data;

import java.util.ArrayList;
import java.util.List;

public class ToolMenu {

    List<ToolItem> items = new ArrayList<>();

    public ToolMenu(String title, int pic, String title1, int pic1) {
        ToolItem item = new ToolItem();
        item.setTitle(title);
        item.setPic(pic);
        getItems().add(item);

        ToolItem item1 = new ToolItem();
        item1.setTitle(title1);
        item1.setPic(pic1);
        getItems().add(item1);
    }

    public ToolMenu(String title, int pic, String title1, int pic1, String title2, int pic2) {
        ToolItem item = new ToolItem();
        item.setTitle(title);
        item.setPic(pic);
        getItems().add(item);

        ToolItem item1 = new ToolItem();
        item1.setTitle(title1);
        item1.setPic(pic1);
        getItems().add(item1);

        ToolItem item2 = new ToolItem();
        item2.setTitle(title2);
        item2.setPic(pic2);
        getItems().add(item2);

    }

    public List<ToolItem> getItems() {
        return items;
    }

    public void setItems(List<ToolItem> items) {
        this.items = items;
    }

    /**
     * A non-static inner class, so each entry keeps a reference to the menu that created it; pic
     * holds the drawable resource id passed in, as ToolFragment does.
     */
    public class ToolItem {
        private String title;
        private int pic;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPic() {
            return pic;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }
    }
}
