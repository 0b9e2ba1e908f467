/*
 * Models a rectangular grid of corners with a random attractiveness and crowdedness value on each
 * edge between adjacent corners. A corner is numbered column*length + row, so getX gives its
 * column and getY its row. The neighbor methods step by ±1 within a column or ±length across
 * columns, returning -1 off the grid. getEdgeNumber maps an adjacent pair to an array slot, and
 * the edge getters and reduceAttractiveness all go through it.
 */
package CHARON.user;

import java.util.Random;

public class City{
  //ATTRIBUTES
  private double distanceBetweenTwoCorners;
  private int width;
  private int length;
  private int numberOfCorners;
  private int maxEdges;
  private double[] attractiveness;
  private double[] crowdedness;
  private int initCorner;
  private int finalCorner;

  /**
   * Constructor for objects of class City
   */
  public City(int w, int l, double delta, int start, int end){
    width=w;
    length=l;
    distanceBetweenTwoCorners=delta;
    numberOfCorners=w*l;
    // Each of the width columns has length-1 vertical edges and each of the length rows has
    // width-1 horizontal ones; for w=3, l=2 that is 3+4=7 edges.
    maxEdges=(length-1)*width+(width-1)*length;
    attractiveness=new double[maxEdges];
    crowdedness=new double[maxEdges];
    Random r=new Random();
    for(int i=0;i<maxEdges;i++){ //random attractiveness and crowdedness
      // Attractiveness falls in [-2.5, 5.0) and crowdedness in [-5.0, 5.0); an unseeded Random
      // gives different values on each run.
      attractiveness[i]=7.5*r.nextDouble()-2.5;
      crowdedness[i]=10.0*r.nextDouble()-5.0;
    }
    initCorner=start;
    finalCorner=end;
    System.out.println(this);
  }
  public int getInitCorner(){return initCorner;}
  public int getFinalCorner(){return finalCorner;}
  public double getDelta(){return distanceBetweenTwoCorners;}

  public int getUpperNeighbor(int corner){
    if((corner%length)<(length-1))  /*In the following comparison the highest row is treated specially.
	                              Apply corner%length.*/
      return corner+1;
    else return -1; /*invalid corner*/
  }
  public int getLowerNeighbor(int corner){
    if((corner%length)==0)
      return -1;/*invalid corner*/
    else return corner-1;
  }
  public int getLeftNeighbor(int corner){
    if((corner/length)==0)
      return -1;/*invalid corner*/
    else return corner-length;
  }
  public int getRightNeighbor(int corner){
    if((corner/length)==(width-1))
      return -1;/*invalid corner*/
    else return corner+length;
  }

  /**
   * Edges are undirected, so the smaller corner is taken as the lower or left end. Each column to
   * its left accounts for 2*length-1 slots, its vertical edges then its rightward ones, and each
   * row below it adds one. A vertical edge takes that slot, and a rightward edge skips the
   * column's length-1 vertical ones. With length=2, corners 3 and 5 give 3+1=4, then 4+1=5.
   */
  public int getEdgeNumber(int initCorner, int finalCorner){
    if (initCorner<0 || initCorner>=numberOfCorners || finalCorner<0 || finalCorner>=numberOfCorners || finalCorner==initCorner)
      throw new RuntimeException("should not happen");
    int i=initCorner;
    boolean startsAtInit=true;
    if(i>finalCorner){
      i=finalCorner;
      startsAtInit=false;}
    int result=0;
    int j=i;
    while(getLeftNeighbor(j)>-1){
      j=getLeftNeighbor(j);
      result=result+2*length-1;
    }
    while(getLowerNeighbor(j)>-1){
      j=getLowerNeighbor(j);
      result++;
    }
    int u=getUpperNeighbor(i);
    int r=getRightNeighbor(i);
    if(startsAtInit){
      if(u==finalCorner) return result;
      else if(r==finalCorner) return result+length-1;
      else throw new RuntimeException("should not happen");
    }
    else{
      if(u==initCorner) return result;
      else if(r==initCorner) return result+length-1;
      else throw new RuntimeException("should not happen");
    }
  }

  /** Returns the crowdedness of the edge formed by two adjacent corners.
      Throws a RuntimeException if the corners are not adjacent.*/

  public double getCrowdedness(int initCorner, int finalCorner) {
    int pos=getEdgeNumber(initCorner,finalCorner);
    return crowdedness[pos];
  }

  /** Returns the attractiveness of the edge formed by two adjacent corners.*/
  public double getAttractiveness(int initCorner, int finalCorner){
    int pos=getEdgeNumber(initCorner,finalCorner);
    return attractiveness[pos];
  }

  public double getX(int corner) {
    return corner/length;
  }

  public double getY(int corner) {
    return corner%length;
  }

  public void reduceAttractiveness(int initCorner, int finalCorner){
    int pos=getEdgeNumber(initCorner,finalCorner);
    // The value drops by 1 while it is above -9.0, otherwise it is set to -10.0; -8.5 becomes
    // -9.5, then -9.5 becomes -10.0.
    if(attractiveness[pos]>-9.0)
      attractiveness[pos]=attractiveness[pos]-1.0;
    else attractiveness[pos]=-10.0;
  }

  public String toString(){
    String result=new String("(attr,crowd)\n");
    // Rows print from the top; each lists its rightward edges, then, except for the bottom row,
    // the vertical edges down to the next row. Values are scaled by 100 and truncated to int.
    for(int i=length-1;i>=0;i--){
      for(int j=0;j<width-1;j++){
        result=result.concat("* (");
        int pos=getEdgeNumber(i+j*length,i+(j+1)*length);
	int val=(int)(100*attractiveness[pos]);
	result=result.concat(new Integer(val).toString());
	result=result.concat(",");
	val=(int)(100*crowdedness[pos]);
	result=result.concat(new Integer(val).toString());
	result=result.concat(") ");
      }
      result=result.concat("*\n");
      if(i>0){
        for(int j=0;j<width;j++){
          result=result.concat("(");
          int pos=getEdgeNumber(i+j*length,i+j*length-1);
	  int val=(int)(100*attractiveness[pos]);
	  result=result.concat(new Integer(val).toString());
	  result=result.concat(",");
	  val=(int)(100*crowdedness[pos]);
	  result=result.concat(new Integer(val).toString());
	  result=result.concat(") ");
        }
        result=result.concat("\n");
      }
    }
    return result;
  }
}
