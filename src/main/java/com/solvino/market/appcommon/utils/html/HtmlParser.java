/*
 * Lets a TagHandler see, with its attributes, every tag Html.fromHtml parses and claim it or pass
 * it on. buildSpannedText prepends an unknown inject tag; Html passes it to handleTag, which puts
 * this object in as the XMLReader's content handler and keeps Html's own handler as wrapped. From
 * then on every SAX event goes through this object: start and end elements are offered to the
 * TagHandler first and forwarded only when it returns false, and all other events are forwarded
 * unchanged.
 */
package com.solvino.market.appcommon.utils.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Html.fromHtml with a tag handler that sees every tag with its attributes. Html hands an unknown
 * leading tag to handleTag; at that point this parser puts itself in front of Html's own SAX
 * handler, offers each tag to the TagHandler first and passes on the tags it does not take.
 */
public class HtmlParser implements Html.TagHandler, ContentHandler {

    /**
     * On closing tags attributes is always null, because the SAX end event carries none.
     */
    public interface TagHandler {
        /**
         * @return true when the tag was handled here and Html should not see it
         */
        boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
    }

    public static Spanned buildSpannedText(String html, TagHandler handler) {
        // The leading inject tag is unknown to Html, so the swap happens before any content; the
        // TagHandler also receives its closing tag.
        return Html.fromHtml("<inject/>" + html, null, new HtmlParser(handler));
    }

    private final TagHandler handler;
    private ContentHandler wrapped;
    /**
     * The Editable Html builds into, captured on the first call; the TagHandler adds spans to it.
     */
    private Editable text;

    /**
     * Private: each buildSpannedText call makes a fresh instance, since wrapped and text belong to
     * one parse.
     */
    private HtmlParser(TagHandler handler) {
        this.handler = handler;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Only the first call swaps handlers; later unknown tags that the TagHandler passed on
        // reach here and add nothing.
        if (wrapped == null) {
            text = output;
            wrapped = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // A claimed tag never reaches Html, so Html's own formatting for it is skipped.
        if (!handler.handleTag(true, localName, text, atts)) {
            wrapped.startElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (!handler.handleTag(false, localName, text, null)) {
            wrapped.endElement(uri, localName, qName);
        }
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        // The remaining events go straight to Html's handler, so text and structure are built as
        // they would be without this wrapper.
        wrapped.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        wrapped.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        wrapped.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        wrapped.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        wrapped.endPrefixMapping(prefix);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        wrapped.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        wrapped.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        wrapped.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        wrapped.skippedEntity(name);
    }
}
