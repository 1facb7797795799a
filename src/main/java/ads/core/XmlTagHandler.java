/*
 * Hooks into Html parsing so that later elements, including ones the framework renders itself, are
 * reported to an HtmlResourceCollector. On the first tag the framework passes to handleTag, this
 * handler installs itself as the XMLReader's content handler. It then reports each start tag to
 * the collector and forwards every SAX event to the original handler, so rendering is unchanged.
 * handledStack pairs each start tag with its end tag.
 */
package ads.core;

import android.text.Editable;
import android.text.Html;

import java.util.ArrayDeque;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class XmlTagHandler implements Html.TagHandler, ContentHandler {

	/** The reader's original content handler; every SAX event is passed on to it. */
	public ContentHandler delegate;

	/** One entry per open element; false means its end tag is passed on to the delegate. */
	public final ArrayDeque<Boolean> handledStack = new ArrayDeque<>();

	public final ElementHost host;

	public interface ElementHost {}

	public XmlTagHandler(HtmlResourceCollector resources) {
		this.host = resources;
	}

	/**
	 * Matches on local name only, ignoring namespace, and returns the first matching value or null
	 * when the attribute is absent.
	 */
	public static String getAttributeValue(Attributes attributes, String name) {
		final int length = attributes.getLength();
		for (int i = 0; i < length; i++) {
			if (name.equals(attributes.getLocalName(i))) return attributes.getValue(i);
		}
		return null;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// On the first unknown tag, take over the reader's events and forward them to its original handler.
		if (delegate == null) {
			delegate = xmlReader.getContentHandler();
			xmlReader.setContentHandler(this);
			// The unknown tag that triggered the swap started before this handler was installed,
			// but its end tag arrives here. This entry gives that end a stack slot, so it is still
			// forwarded.
			handledStack.addLast(false);
		}
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		delegate.setDocumentLocator(locator);
	}

	@Override
	public void startDocument() throws SAXException {
		delegate.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {
		delegate.endDocument();
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		delegate.startPrefixMapping(prefix, uri);
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		delegate.endPrefixMapping(prefix);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		((HtmlResourceCollector) host).onStartTag(true, localName, attributes);
		handledStack.addLast(false);
		delegate.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Each pop pairs with one start-tag push, so the stack depth tracks the number of open
		// elements.
		if (!handledStack.removeLast()) delegate.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		delegate.characters(ch, start, length);
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		delegate.ignorableWhitespace(ch, start, length);
	}

	@Override
	public void processingInstruction(String target, String data) throws SAXException {
		delegate.processingInstruction(target, data);
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
		delegate.skippedEntity(name);
	}

}
