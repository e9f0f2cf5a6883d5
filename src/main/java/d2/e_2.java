package d2;

/** A value matched none of the cases a rule knows. */
public class e_2 extends kotlin.NoWhenBranchMatchedException {
}
