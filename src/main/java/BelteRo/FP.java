/*
 * Provides 16.16 fixed-point integer arithmetic: conversions to and from int and float, multiply
 * and divide through a 64-bit intermediate, a table-driven sine and cosine, and an integer square
 * root. Every value is an int holding the real number times 65536, so ONE is 1.0 and the PI
 * constants are radians scaled the same way. cos delegates to sin with a quarter-period shift, and
 * sin reads the 64-entry table that the static initializer fills for the first quadrant.
 */
package BelteRo;

public final class FP {
    private FP() {
    }
    
    public static final int SHIFT = 16;
    public static final int ZERO  = 0;
    public static final int ONE   = 0x10000;
    
    public static final int PI       = 205887; // 3.14159...
    public static final int PI2      = 411774; // 6.28318...
    public static final int PI_HALF  = 102943; // 1.5708...
    
    /**
     * Valid only for integers in -32768..32767; larger magnitudes overflow the shifted int.
     */
    public static final int toFP(int val) {
        return val << SHIFT;
    }
    
    /**
     * The cast truncates toward zero, e.g. 1.5f gives 98304.
     */
    public static final int toFP(float val) {
        return (int) (val * ONE);
    }
    
    /**
     * The arithmetic shift floors toward negative infinity, so -0.5 (raw -32768) becomes -1, not
     * 0.
     */
    public static final int toInt(int val) {
        return val >> SHIFT;
    }
    
    /**
     * Adding 0xffff before the shift rounds up: 1.25 (81920) gives (81920 + 65535) >> 16 = 2,
     * while an exact 2.0 stays 2.
     */
    public static final int toCeilInt(int val) {
        return (val + 0xffff) >> SHIFT;
    }
    
    public static final float toFloat(int val) {
        return val / 65536.0f;
    }
    
	public static final String toString(int val) {
		return String.valueOf(toFloat(val));
	}
	
    /**
     * The product is formed in 64 bits so two 16.16 operands cannot overflow before rescaling,
     * e.g. 2.0 * 1.5 = (131072 * 98304) >> 16 = 196608, which is 3.0.
     */
    public static final int mul(int a, int b) {
        return (int) (((long) a * b) >> SHIFT);
    }
    
    /**
     * Pre-shifting the dividend in 64 bits keeps the quotient in 16.16, e.g. div(ONE, 2 * ONE) =
     * (65536 << 16) / 131072 = 32768, which is 0.5; a zero b throws ArithmeticException.
     */
    public static final int div(int a, int b) {
        return (int) (((long) a << SHIFT) / b);
    }
    
    /**
     * Uses cos(a) = sin(a + pi/2).
     */
    public static final int cos(int ang) {
        return sin(ang + PI_HALF);
    }
    
    /** Table-based sine; the angle is wrapped into one period first. */
    public static final int sin(int ang) {
        while (ang < 0) {
            ang += PI2;
        }
        while (ang >= PI2) {
            ang -= PI2;
        }
        
        boolean neg;
        // The second half-period mirrors the first with the opposite sign, so fold it down and
        // remember to negate.
        if (ang >= PI) {
            neg = true;
            ang -= PI;
        } else {
            neg = false;
        }
        
        int val;
        // Index = 63 * ang / PI_HALF, truncated; e.g. ang = 51471 (a quarter of PI) gives div(63 *
        // 51471, 102943) >> 16 = 31.
        if (ang < PI_HALF) {
            val = SIN_TABLE[div((SIN_TABLE.length - 1) * ang, PI_HALF) >> SHIFT];
        } else {
            // Past the quarter-period the table is read mirrored through PI - ang, since sine is
            // symmetric about pi/2.
            val = SIN_TABLE[div((SIN_TABLE.length - 1) * (PI - ang), PI_HALF) >> SHIFT];
        }
        return neg ? -val : val;
    }
    
    /**
     * Bit-by-bit square root that takes and returns 16.16; zero or negative input returns 0.
     */
    public static final int sqrt(int x) {
        if (x <= 0) {
            return 0;
        }
        
        // The shift grows in steps of 2 until x >> x_shift fits in 17 bits, staying even so it can
        // be halved for the root.
        int x_shift = 0;
        while ((x >> x_shift) > 0x1ffff) {
            x_shift += 2;
        }
        x <<= (14 - x_shift);
        x_shift >>= 1;
        
        int root = 0;
        int remHi = 0;
        int remLo = x;
        int count = 30;
        
        do {
            // Brings the next two bits of the radicand down into the partial remainder.
            remHi = (remHi << 2) | ((remLo >> 30) & 3);
            remLo <<= 2;
            root <<= 1;
            int testDiv = (root << 1) + 1;
            if (remHi >= testDiv) {
                remHi -= testDiv;
                ++root;
            }
        } while (count-- != 0);
        
        return root >> (14 - x_shift);
    }

    /**
     * Samples for angles 0 to PI_HALF, read by index 0 to 63 in sin().
     */
    private static final int[] SIN_TABLE = new int[64];
    
    static {
        SIN_TABLE[0] = 0;
        SIN_TABLE[1] = 1608;
        SIN_TABLE[2] = 3215;
        SIN_TABLE[3] = 4821;
        SIN_TABLE[4] = 6423;
        SIN_TABLE[5] = 8022;
        SIN_TABLE[6] = 9616;
        SIN_TABLE[7] = 11204;
        SIN_TABLE[8] = 12785;
        SIN_TABLE[9] = 14359;
        SIN_TABLE[10] = 15923;
        SIN_TABLE[11] = 17479;
        SIN_TABLE[12] = 19024;
        SIN_TABLE[13] = 20557;
        SIN_TABLE[14] = 22078;
        SIN_TABLE[15] = 23586;
        SIN_TABLE[16] = 25079;
        SIN_TABLE[17] = 26557;
        SIN_TABLE[18] = 28020;
        SIN_TABLE[19] = 29465;
        SIN_TABLE[20] = 30893;
        SIN_TABLE[21] = 32302;
        SIN_TABLE[22] = 33692;
        SIN_TABLE[23] = 35061;
        SIN_TABLE[24] = 36409;
        SIN_TABLE[25] = 37736;
        SIN_TABLE[26] = 39039;
        SIN_TABLE[27] = 40319;
        SIN_TABLE[28] = 41575;
        SIN_TABLE[29] = 42806;
        SIN_TABLE[30] = 44011;
        SIN_TABLE[31] = 45189;
        SIN_TABLE[32] = 46340;
        SIN_TABLE[33] = 47464;
        SIN_TABLE[34] = 48558;
        SIN_TABLE[35] = 49624;
        SIN_TABLE[36] = 50660;
        SIN_TABLE[37] = 51665;
        SIN_TABLE[38] = 52639;
        SIN_TABLE[39] = 53581;
        SIN_TABLE[40] = 54491;
        SIN_TABLE[41] = 55368;
        SIN_TABLE[42] = 56212;
        SIN_TABLE[43] = 57022;
        SIN_TABLE[44] = 57797;
        SIN_TABLE[45] = 58538;
        SIN_TABLE[46] = 59243;
        SIN_TABLE[47] = 59913;
        SIN_TABLE[48] = 60547;
        SIN_TABLE[49] = 61144;
        SIN_TABLE[50] = 61705;
        SIN_TABLE[51] = 62228;
        SIN_TABLE[52] = 62714;
        SIN_TABLE[53] = 63162;
        SIN_TABLE[54] = 63571;
        SIN_TABLE[55] = 63943;
        SIN_TABLE[56] = 64276;
        SIN_TABLE[57] = 64571;
        SIN_TABLE[58] = 64826;
        SIN_TABLE[59] = 65043;
        SIN_TABLE[60] = 65220;
        SIN_TABLE[61] = 65358;
        SIN_TABLE[62] = 65457;
        SIN_TABLE[63] = 65516;
    }
}
