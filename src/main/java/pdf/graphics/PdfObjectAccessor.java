/*
 * Wraps a PdfDictionary, returns it as the wrapped PDF object, and reads its numeric entries as
 * Float.
 */
package pdf.graphics;

import pdf.common.ObjectWrapper;

import pdf.objects.PdfDictionary;
import pdf.objects.PdfName;
import pdf.objects.PdfNumber;
import pdf.objects.PdfObject;

public final class PdfObjectAccessor implements ObjectWrapper {

    public final PdfDictionary dictionary;

    public PdfObjectAccessor(PdfDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * Returns null whenever the object under the key is not a PdfNumber, including when that
     * object is null, so callers must handle a null result.
     */
    public final Float getFloatValue(PdfName key) {
        PdfObject object = this.dictionary.getObject(key);
        if (!(object instanceof PdfNumber)) {
            return null;
        }
        return ((PdfNumber) object).floatValue();
    }

    @Override
    public final PdfObject getPdfObject() {
        return this.dictionary;
    }
}
