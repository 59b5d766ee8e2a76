/*
 * Builds a ClientRecord from the customer form widgets, checks its fields and writes it into
 * SalesRepository in place of any stored record with the same id. invoke just runs save, which
 * reads the widgets at call time, so it must run while they hold the values to store. Each rule
 * that fails ends in an IllegalArgumentException before saveCustomers is reached.
 */
package app.ime.ui;

import android.widget.EditText;
import android.widget.Spinner;

import app.customer.ClientRecord;
import app.customer.Product;
import app.customer.SalesRepository;
import kotlin.collections.CollectionsKt;
import com.weike.ime.MarketingActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Result;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Validates the customer form and stores the new or edited customer record. */
public final class ClientSaveAction implements Function0 {
    public final MarketingActivity activity;
    public final EditText nameInput;
    /**
     * Record the form was opened for, or null for a new customer; its id decides which stored
     * record is replaced.
     */
    public final ClientRecord existing;
    /**
     * When true, the freshly stored record is passed to copy with the form's profile values; when
     * false, a whole record is built from every widget, including product, stage, contact and
     * note.
     */
    public final boolean editMode;
    public final EditText companyInput;
    public final Spinner genderSpinner;
    public final List genders;
    public final EditText birthDateInput;
    public final EditText ageInput;
    public final EditText postInput;
    public final EditText jobTitleInput;
    public final ArrayList products;
    public final Spinner productSpinner;
    public final List stages;
    public final Spinner stageSpinner;
    public final EditText contactInput;
    public final EditText noteInput;

    public ClientSaveAction(MarketingActivity marketingActivity, EditText editText, ClientRecord clientRecord, boolean z, EditText editText2, Spinner spinner, List list, EditText editText3, EditText editText4, EditText editText5, EditText editText6, ArrayList arrayList, Spinner spinner2, List list2, Spinner spinner3, EditText editText7, EditText editText8) {
        this.activity = marketingActivity;
        this.nameInput = editText;
        this.existing = clientRecord;
        this.editMode = z;
        this.companyInput = editText2;
        this.genderSpinner = spinner;
        this.genders = list;
        this.birthDateInput = editText3;
        this.ageInput = editText4;
        this.postInput = editText5;
        this.jobTitleInput = editText6;
        this.products = arrayList;
        this.productSpinner = spinner2;
        this.stages = list2;
        this.stageSpinner = spinner3;
        this.contactInput = editText7;
        this.noteInput = editText8;
    }

    private Object save() {
        MarketingActivity marketingActivity = this.activity;
        marketingActivity.validateRequiredText(this.nameInput, "\u8bf7\u586b\u5199\u59d3\u540d");
        ClientRecord clientRecord = this.existing;
        ClientRecord find;
        // The stored record is fetched again by id, so an edit starts from current data; if it was
        // deleted in the meantime the save is refused.
        if (clientRecord != null) {
            SalesRepository store = marketingActivity.store;
            if (store == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            }
            Iterator iterator = store.loadCustomers().iterator();
            Object next;
            do {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator.next();
            } while (!((ClientRecord) next).id.equals(clientRecord.id));
            find = (ClientRecord) next;
            if (find == null) {
                throw new IllegalArgumentException("\u5ba2\u6237\u5df2\u4e0d\u5b58\u5728");
            }
        } else {
            find = null;
        }
        ClientRecord clientRecord2;
        if (this.editMode) {
            if (find == null) {
                throw new IllegalArgumentException("\u5ba2\u6237\u5df2\u4e0d\u5b58\u5728");
            }
            // Gender position 0 stores an empty string instead of the list entry. Age text is kept
            // only when the birth date is blank, so birth date and age never both hold a value.
            clientRecord2 = ClientRecord.copy(find, this.nameInput.getText().toString(), null, null, this.companyInput.getText().toString(), this.genderSpinner.getSelectedItemPosition() == 0 ? "" : (String) this.genders.get(this.genderSpinner.getSelectedItemPosition()), this.birthDateInput.getText().toString(), StringsKt.isBlank(this.birthDateInput.getText()) ? this.ageInput.getText().toString() : "", this.postInput.getText().toString(), this.jobTitleInput.getText().toString(), 125);
        } else {
            String id;
            if (clientRecord != null) {
                id = clientRecord.id;
            } else {
                if (marketingActivity.store == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                // A new id comes from SalesRepository.newUuid, while an existing record keeps its
                // id so the filter at the end replaces it.
                id = SalesRepository.newUuid();
            }
            // category has no widget, so it is carried over from existing, or set empty for a new
            // customer.
            String retained = clientRecord != null ? clientRecord.category : null;
            clientRecord2 = new ClientRecord(id, this.nameInput.getText().toString(), ((Product) this.products.get(this.productSpinner.getSelectedItemPosition())).id, (String) this.stages.get(this.stageSpinner.getSelectedItemPosition()), this.contactInput.getText().toString(), this.noteInput.getText().toString(), retained == null ? "" : retained, this.companyInput.getText().toString(), this.genderSpinner.getSelectedItemPosition() == 0 ? "" : (String) this.genders.get(this.genderSpinner.getSelectedItemPosition()), this.birthDateInput.getText().toString(), StringsKt.isBlank(this.birthDateInput.getText()) ? this.ageInput.getText().toString() : "", this.postInput.getText().toString(), this.jobTitleInput.getText().toString());
        }
        // Today is read once so both birth-date bounds use the same day.
        LocalDate now = LocalDate.now();
        String str = clientRecord2.name;
        // Name must be non-blank and at most 80 characters; e.g. 81 characters or only spaces is
        // rejected.
        if (StringsKt.isBlank(str) || str.length() > 80) {
            throw new IllegalArgumentException("\u8bf7\u586b\u5199\u59d3\u540d\uff0c\u6700\u591a80\u5b57");
        }
        if (clientRecord2.company.length() > 200 || clientRecord2.department.length() > 100 || clientRecord2.position.length() > 100) {
            throw new IllegalArgumentException("\u516c\u53f8\u540d\u79f0\u6700\u591a200\u5b57\uff0c\u5c97\u4f4d\u548c\u804c\u4f4d\u6700\u591a100\u5b57");
        }
        // Gender must be one of four fixed strings, the first matching the empty value written for
        // spinner position 0.
        if (!CollectionsKt.listOf(new String[]{"", "\u7537", "\u5973", "\u5176\u4ed6"}).contains(clientRecord2.gender)) {
            throw new IllegalArgumentException("\u8bf7\u9009\u62e9\u6027\u522b");
        }
        String str2 = clientRecord2.birthDate;
        if (!StringsKt.isBlank(str2)) {
            Object obj;
            // LocalDate.parse expects ISO form YYYY-MM-DD; any parse exception is caught into a
            // Result failure and turned into an IllegalArgumentException.
            try {
                obj = LocalDate.parse(str2);
            } catch (Throwable th) {
                obj = ResultKt.createFailure(th);
            }
            if ((obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null) != null) {
                throw new IllegalArgumentException("\u51fa\u751f\u65e5\u671f\u8bf7\u4f7f\u7528 YYYY-MM-DD");
            }
            LocalDate localDate = (LocalDate) obj;
            // The accepted range runs from exactly 150 years before today through today, with both
            // ends included.
            if (localDate.isAfter(now) || localDate.isBefore(now.minusYears(150L))) {
                throw new IllegalArgumentException("\u51fa\u751f\u65e5\u671f\u4e0d\u80fd\u5728\u672a\u6765\uff0c\u5e74\u9f84\u987b\u57280\u81f3150\u5c81\u4e4b\u95f4");
            }
        } else {
            String str3 = clientRecord2.age;
            // Age is checked only when there is no birth date. toIntOrNull gives null for
            // non-numbers, so e.g. 150 passes while 151, -1 or abc fail.
            if (!StringsKt.isBlank(str3)) {
                Number parseNumber = StringsKt.toIntOrNull(str3);
                int intValue;
                if (parseNumber == null || (intValue = parseNumber.intValue()) < 0 || intValue >= 151) {
                    throw new IllegalArgumentException("\u5e74\u9f84\u8bf7\u586b\u51990\u81f3150\u4e4b\u95f4\u7684\u6574\u6570");
                }
            }
        }
        SalesRepository store = marketingActivity.store;
        if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("store");
            throw null;
        }
        ArrayList customers = store.loadCustomers();
        ArrayList arrayList = new ArrayList();
        // Every stored record with the new id is dropped and the new one appended, so an edited
        // customer moves to the end of the list and duplicates of that id collapse to one.
        for (Object obj2 : customers) {
            if (!((ClientRecord) obj2).id.equals(clientRecord2.id)) {
                arrayList.add(obj2);
            }
        }
        store.saveCustomers((ArrayList) CollectionsKt.plus(arrayList, clientRecord2));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        return save();
    }
}
