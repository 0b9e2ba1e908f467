package CHARON.gui.text;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.ViewFactory;

/**
 * Editor kit for "text/rm": documents are RmDocuments, drawn with syntax colours through RmContext.
 */
public class RmEditorKit extends DefaultEditorKit {

    public String getContentType() {
        return "text/rm";
    }

    public Document createDefaultDocument() {
        return new RmDocument();
    }

    public ViewFactory getViewFactory() {
        return preferences;
    }

    static RmContext preferences = new RmContext();
}
