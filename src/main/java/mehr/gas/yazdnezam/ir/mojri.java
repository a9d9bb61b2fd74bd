package mehr.gas.yazdnezam.ir;

// The screen behind this module is not in this app: only its type is named.
public class mojri {
}
