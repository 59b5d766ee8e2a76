/*
 * Builds one Chinese summary line from a ClientRecord's gender, age, department and position. Any
 * blank field becomes the "未填写" placeholder. The age comes from computeAge, which prefers the
 * birth date over the typed-in age.
 */
package app.customer;

import kotlin.text.StringsKt;

import java.time.LocalDate;
import java.time.Period;

public final class CustomerDescriber {
    /**
     * Shared instance that formatBasicInfo delegates to; the class holds no state.
     */
    public final static CustomerDescriber instance = new CustomerDescriber();

    public final String describe(ClientRecord customer) {
        String unfilled = "未填写";
        String gender = customer.gender;
        if (StringsKt.isBlank(gender)) gender = "未填写";

        String ageText;
        Integer age = computeAge(this, customer);
        // age.toString() is never null, so the placeholder is used only when computeAge returns
        // null.
        if (age == null || (ageText = age.toString()) == null) { ageText = "未填写"; }

        String department = customer.department;
        department = StringsKt.isBlank(department) ? "未填写" : department;

        String position = customer.position;
        position = !StringsKt.isBlank(position) ? position : unfilled;

        return "性别：" + gender + "；年龄：" + ageText + "；部门/岗位：" + department + "；职位：" + position;
    }

    // The name AssistantUtils calls it by.
    public static String formatBasicInfo(ClientRecord customer) {
        return instance.describe(customer);
    }

    // 有出生日期时按今天计算周岁，否则使用填写的年龄
    public static Integer computeAge(CustomerDescriber describer, ClientRecord customer) {
        LocalDate today = LocalDate.now();
        String birthday = customer.birthDate;
        Integer age;
        if (!StringsKt.isBlank(birthday)) {
            try {
                // Counts whole elapsed years, so a birthday not yet reached this year is not
                // counted; LocalDate.parse expects ISO yyyy-MM-dd text.
                age = Period.between(LocalDate.parse(birthday), today).getYears();
            } catch (Throwable e) {
                // An unparseable birth date yields no age; the typed-in age is not consulted as a
                // fallback.
                age = null;
            }
        } else {
            // Non-numeric text such as "abc" gives null, which describe shows as the placeholder.
            age = StringsKt.toIntOrNull(customer.age);
        }
        return age;
    }
}
