package app.customer;

import java.util.Arrays;
import java.util.Objects;

/** A customer as stored by SalesRepository; the 13 fields carry the JSON key names (toString feeds the analysis fingerprint). */
public final class ClientRecord {
    public final String id, name, product, stage, need, next, category, company, gender, birthDate, age, department, position;
    // need = 已确认需求, next = 后续跟进计划; the list row shows company under the name and stage at the side.

    public ClientRecord(String id, String name, String product, String stage, String need, String next, String category, String company, String gender, String birthDate, String age, String department, String position) {
        this.id = id; this.name = name; this.product = product; this.stage = stage; this.need = need; this.next = next; this.category = category;
        this.company = company; this.gender = gender; this.birthDate = birthDate; this.age = age; this.department = department; this.position = position;
    }

    /**
     * Bit i of mask (fields in constructor order, id = bit 0) keeps the original's value; the others
     * take the given one. So 125 replaces name and company..position, 8179 product and stage.
     */
    public static ClientRecord copy(ClientRecord c, String name, String product, String stage, String company, String gender, String birthDate, String age, String department, String position, int mask) {
        return new ClientRecord(c.id, (mask & 2) != 0 ? c.name : name, (mask & 4) != 0 ? c.product : product, (mask & 8) != 0 ? c.stage : stage,
                c.need, c.next, c.category, (mask & 128) != 0 ? c.company : company, (mask & 256) != 0 ? c.gender : gender,
                (mask & 512) != 0 ? c.birthDate : birthDate, (mask & 1024) != 0 ? c.age : age, (mask & 2048) != 0 ? c.department : department,
                (mask & 4096) != 0 ? c.position : position);
    }

    private Object[] values() {
        return new Object[]{id, name, product, stage, need, next, category, company, gender, birthDate, age, department, position};
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof ClientRecord && Arrays.equals(values(), ((ClientRecord) o).values()));
    }

    @Override
    public final int hashCode() {
        return Objects.hash(values());
    }

    @Override
    public final String toString() {
        return "ClientRecord(id=" + id + ", name=" + name + ", product=" + product + ", stage=" + stage + ", need=" + need + ", next=" + next
                + ", category=" + category + ", company=" + company + ", gender=" + gender + ", birthDate=" + birthDate + ", age=" + age
                + ", department=" + department + ", position=" + position + ")";
    }
}
