package pdf.graphics;

import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSNumber;

public final class PdfObjectAccessor implements COSObjectable {

    public final COSDictionary dictionary;

    public PdfObjectAccessor(COSDictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * Returns null both when the key is absent and when its value is not a number.
     */
    public final Float getFloatValue(COSName key) {
        COSBase object = this.dictionary.getDictionaryObject(key);
        if (!(object instanceof COSNumber)) {
            return null;
        }
        return ((COSNumber) object).floatValue();
    }

    @Override
    public final COSBase getCOSObject() {
        return this.dictionary;
    }
}
