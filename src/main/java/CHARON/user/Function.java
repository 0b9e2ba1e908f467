/*
 * Simulates an infusion pump driven by a blood pressure reading, using static state shared by all
 * callers. flowRate sets infusionFlowRate from the control value, and volume and baseFlowRate read
 * it, so flowRate must run before them. volume also keeps prevTime, which starts at 0. The other
 * methods give random draws, a short pause, and console messages that return 1.
 */
package CHARON.user;

public class Function{
	
	static public double C1 = 30;
	static public double C2 = 1;
	static public double infusionVolume, infusionFlowRate;
	static public double prevTime;			//updation time of infusionVolume
	static public double BPvalue;
  static public double BPSetPoint = 70;
	
	/**
	 * backEMF is not used. A value of 40 or more lowers the rate linearly from 6 and adds noise in
	 * [-0.15, 0.15); for example, 95 gives 6-6*55/110 = 3 before noise. Below 40 the rate is
	 * exactly 6.
	 */
	static public double flowRate(double backEMF, double ctrlValue){
		if (ctrlValue>=40)
			BPvalue = ctrlValue;
		else BPvalue = 0;
		if(BPvalue>=40){
			infusionFlowRate = 6-6*(BPvalue-40)/110+Math.random()*0.3-0.15;
		}
		else infusionFlowRate = 6;
		return infusionFlowRate;
	}
	
	
	static public double volume(double currTime){
		// Adds what flows since the previous call, at the rate of the last flowRate call.
		// Example: 30 time units at rate 6 add 3.
		infusionVolume += (currTime-prevTime)*infusionFlowRate/60;
		prevTime = currTime;
		return infusionVolume;
	}
  
  static public double drivenVoltage(double bpValue)
  {
    double voltage = 0.2;
    // Gives 0.2 per unit below the set point, so 60 against 70 gives 2.0. At or above the set
    // point it stays 0.2.
    if(BPSetPoint>bpValue)
      voltage = (BPSetPoint-bpValue)*0.2;
    else voltage = 0.2;
    return voltage;
  }

  
  
  static public int setPoint(double value){
    BPSetPoint = value;
    return 1;
  }

	
	static public double baseFlowRate(){
		return infusionFlowRate;
	}

	static public double randomT()
	{
			return Math.random()*C1;
	}

	static public double randomV()
	{
			// Centred on zero: a draw in [-C2/2, C2/2).
			return Math.random()*C2-C2/2;
	}
	
	static public boolean sleep100(){
		try{
			// Pauses 5 ms. An interrupt is ignored, and the method still returns true.
			Thread.sleep(5);
		}catch (InterruptedException ie) {}
		return true;
	}

	static public int display1(){
			System.out.println("Get startAC button");
			return 1;
	}
	
	static public int display2(int i){
			if(i==1) System.out.println("Pump signal ok!");
			else System.out.println("Sigal error?");
			return 1;
	}
	
	static public int display_iniAC(){
			System.out.println("InitialAC is true.");
			return 1;
	}

	static public int display_iniDone(){
			System.out.println("InitialAC is done!");
			return 1;
	}


	static public int display_inSubmode(){
			System.out.println("in Sub mode now...");
			return 1;
	}

	static public int display_outSubmode(){
			System.out.println("out sub mode now...");
			return 1;
	}

	static public int display_0(){
			return 1;
	}

	static public int display_1(){
			return 1;
	}

	static public int display_2(){
			return 1;
	}

	static public int display_3(){
			return 1;
	}

	static public int display_4(){
			return 1;
	}


	static public int inManual(){
			System.out.println("Polling in Manual");
			return 1;
	}


	static public int inAC(){
			System.out.println("Polling in AC");
			return 1;
	}
}
