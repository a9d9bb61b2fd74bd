/*
 * Opens main and then each of its three screens from main's buttons. Each check compares one
 * view's position or size with a fraction of its layout, which shows that screen's layout script
 * ran.
 */
package mehr.gas.yazdnezam.ir;

import static mehr.gas.yazdnezam.ir.Driver.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void mainOpensItsScreensWithTheirLayouts() throws Exception {
		grantAll();
		main m = startMain(true);
		// LS_main ran: the register button spans 54-93% of the width
		int w = m.layout.getWidth();
		// The left edge is the integer part of 54% of the width; for example, a width of 1080
		// gives 583.
		assertEquals((int) (0.54 * w), main.mostCurrent._imgregister.getLeft());
		assertNotNull(main.mostCurrent._imgtitle.getObject().getDrawable());

		register r = open(m, view(main.mostCurrent._imgregister), register.class);
		until(() -> register.mostCurrent._btn_sabt.IsInitialized());
		// The register input panel is 1.2 times the screen height, the same check RegisterTest
		// makes.
		assertEquals(mehr.gas.yazdnezam.ir.register.mostCurrent._svinputs.getPanel().getHeight(), (int) (1.2 * r.layout.getHeight()));

		parvande p = open(m, view(main.mostCurrent._imglistfile), parvande.class);
		until(() -> parvande.mostCurrent._clvfiles != null && parvande.mostCurrent._imgsearch.IsInitialized());
		// The list screen's search image starts at 3% of the width.
		assertEquals((int) (0.03 * p.layout.getWidth()), parvande.mostCurrent._imgsearch.getLeft());

		mohandes s = open(m, view(main.mostCurrent._imgloginspv), mohandes.class);
		until(() -> mohandes.mostCurrent._txtusername.IsInitialized());
		// LS_mohandes ran: the sign-in button (the fourth view) starts at 40% of the height
		assertEquals((int) (0.4 * s.layout.getHeight()), ((anywheresoftware.b4a.BALayout.LayoutParams) s.layout.getChildAt(3).getLayoutParams()).top);
	}
}
